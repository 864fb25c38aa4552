/*
 * Declares no methods; DuibaActivity.actionListener is read as this type.
 */
package cn.seltetia.ui;

public interface DuibaActionListener {
}
