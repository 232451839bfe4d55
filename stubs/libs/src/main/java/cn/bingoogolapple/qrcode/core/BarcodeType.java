// Stand-in for BGAQRCode's BarcodeType (not served): which family of codes the scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL,
    ONE_DIMENSION,
    TWO_DIMENSION
}
