package cn.seltetia.ui;

import cn.seltetia.base.ZKBaseActivity;

/**
 * A task screen that a later step fills in.
 */
public class PicTaskGalleryAty extends ZKBaseActivity {
}
