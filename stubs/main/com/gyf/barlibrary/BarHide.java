/* Stand-in for the ImmersionBar library (com.gyf.barlibrary), which no registry serves: which system bar to hide. */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
