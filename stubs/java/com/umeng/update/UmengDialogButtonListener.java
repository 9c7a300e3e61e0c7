// Stand-in for Umeng update's UmengDialogButtonListener (no registry serves Umeng update): told
// which button of the update dialog was pressed.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
