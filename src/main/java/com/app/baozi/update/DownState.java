/*
 * Download states; START is the only value defined here.
 */
package com.app.baozi.update;

/**
 * 下载状态
 */
public enum DownState {
    START,
}
