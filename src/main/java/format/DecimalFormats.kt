package format

import java.text.DecimalFormat

/** 1.5f gives "1.5K", 2f gives "2K". */
val decimalFormatK = DecimalFormat("#.#K")

/** 2.5f gives "2.5M". */
val decimalFormatM = DecimalFormat("#.#M")
