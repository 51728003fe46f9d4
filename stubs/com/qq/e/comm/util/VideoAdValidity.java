// Stand-in for the GDT ad SDK's video validity, an ad service that is not rebuilt here.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    NOT_LOADED,
    VALID,
    SHOWN
}
