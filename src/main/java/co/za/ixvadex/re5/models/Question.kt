/*
 * Plain record of a question: headings, options, optional sub-options, the correct answer and a
 * changeable user answer that defaults to 0.
 */
package co.za.ixvadex.re5.models

data class Question(val id:Int, val correctAnswer : Int, var userAnswer : Int = 0, val headings:List<String>, val suboptions:List<String>?, val options:List<String>)
