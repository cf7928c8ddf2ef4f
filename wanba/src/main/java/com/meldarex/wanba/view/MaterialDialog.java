package com.meldarex.wanba.view;

/**
 * 对话框的占位类型：BaseActivity/BaseFragment只声明了这个类型的字段mDialog，并未使用
 */
public class MaterialDialog {
}
