/*
 * Declares no attribute IDs; the class has no members.
 */
package cn.seltetia.seltetiaAPP.oppo;

public final class R$attr {
}
