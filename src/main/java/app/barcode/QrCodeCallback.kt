/*
 * Receives the raw QR values of a scanned frame, which may be null.
 */
package app.barcode

interface QrCodeCallback {
    fun onQrFound(code: List<String?>)
}
