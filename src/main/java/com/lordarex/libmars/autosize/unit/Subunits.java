package com.lordarex.libmars.autosize.unit;

/**
 * 子单位
 */
public enum Subunits {
    /**
     * 无子单位
     */
    NONE,
    /**
     * 点(1/72 英寸)
     * <br>Point
     */
    PT,
    /**
     * 英寸
     * <br>Inch
     */
    IN,
    /**
     * 毫米
     * <br>Millimeter
     */
    MM
}
