/*
 * Builds an EAN-13 code from the first 12 digits by appending a computed check digit; longer input
 * is cut to 12 characters, and shorter input throws.
 */
package app.sync

object EanChecksum {
    fun appendCheckDigit(eanCode: String): String {
        val menor = eanCode.substring(0, 12)
        val oddSum =
            Character.getNumericValue(menor[1]) + Character.getNumericValue(menor[3]) + Character.getNumericValue(menor[5]) + Character.getNumericValue(menor[7]) + Character.getNumericValue(menor[9]) + Character.getNumericValue(menor[11])
        val evenSum =
            Character.getNumericValue(menor[0]) + Character.getNumericValue(menor[2]) + Character.getNumericValue(menor[4]) + Character.getNumericValue(menor[6]) + Character.getNumericValue(menor[8]) + Character.getNumericValue(menor[10])
        val total = oddSum * 3L + evenSum
        val remainder = total % 10L
        // Digits at odd indexes weigh 3: for 400638133393, 23*3+20=89, the remainder is 9, so the
        // check digit is 1; a remainder of 0 gives 0.
        val checkDigit = if (remainder != 0L) 10L - remainder else remainder
        return menor + checkDigit.toString()
    }
}
