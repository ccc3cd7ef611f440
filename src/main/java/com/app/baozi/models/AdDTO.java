package com.app.baozi.models;

import java.io.Serializable;

/**
 * Element of YuelunNewConfig.operateAdList. Only stored as a whole, no field is read.
 */
public class AdDTO implements Serializable {
}
