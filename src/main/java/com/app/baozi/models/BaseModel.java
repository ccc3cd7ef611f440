/*
 * An empty Serializable base class with only a no-argument constructor.
 */
package com.app.baozi.models;

import java.io.Serializable;

public class BaseModel implements Serializable {

    /**
     * 定义序列号，防止不同版本之间的不兼容
     */
    private static final long serialVersionUID = 8568957562120574502L;

    public BaseModel() {
        super();
    }
}
