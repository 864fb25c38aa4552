package cn.seltetia.seltetiaAPP.oppo;

/**
 * 自动生成
 * 慎重修改
 */
public final class R {
}
