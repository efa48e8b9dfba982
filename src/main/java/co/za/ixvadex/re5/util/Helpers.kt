/*
 * Builds two random identifiers. generateAppID returns four distinct digits from 1 to 9.
 * generatePaymentID returns a local-time stamp followed by 18 random letters and digits, which is
 * 32 characters for a four-digit year.
 */
package co.za.ixvadex.re5.util

import java.util.ArrayList
import java.util.Calendar

fun generateAppID() : String {

    val arrayList = ArrayList<Int>()
    var string = ""
    repeat(4) {
        var bool = true
        // Redraws until an unused digit comes up. For example, draws of 3, 7, 3, 1, 9 give "3719",
        // because the second 3 is rejected.
        while (bool) {
            val int = (1..9).random()
            if (!arrayList.contains(int)) {
                arrayList.add(int)
                string += int
                bool = false
            }
        }
    }
    return string
}

fun generatePaymentID() : String {
    // Pads single digits to two places: 5 gives "05", while 12 stays "12".
    fun addLeadingZero(int: Int) : String{
        return if(int > 9) "$int" else "0$int"
    }

    val calendar = Calendar.getInstance()

    val year = calendar[Calendar.YEAR]
    // Calendar.MONTH counts from 0, so January's 0 becomes 1 and then "01".
    val month = addLeadingZero(calendar[Calendar.MONTH] + 1)
    val day = addLeadingZero(calendar[Calendar.DAY_OF_MONTH])
    val hours = addLeadingZero(calendar[Calendar.HOUR_OF_DAY])
    val minutes = addLeadingZero(calendar[Calendar.MINUTE])
    val seconds = addLeadingZero(calendar[Calendar.SECOND])

    // The order is year, month, day, hour, minute, second, with every part after the year padded
    // to two digits, giving 14 characters.
    val timestamp = "$year$month$day$hours$minutes$seconds"

    val charPool : List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    val stringArrayList = ArrayList<Char>(10)

    // Makes 18 picks from the 62-character pool, repeats allowed. The list grows past its initial
    // capacity of 10 as needed.
    for (i in 1..18) {
        stringArrayList.add(charPool.random())
    }
    val string = stringArrayList.joinToString("")

    return "$timestamp$string"
}
