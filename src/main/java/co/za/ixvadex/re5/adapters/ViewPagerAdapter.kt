/*
 * Shows a list of multiple-choice questions in a RecyclerView, one question per item, and reports
 * the option the user taps. onCreateViewHolder inflates a QuestionBinding, and onBindViewHolder
 * passes the question at that position and the shared callback to ViewHolder.initialise.
 * initialise fills in the question number, the headings, up to six sub-options and four options,
 * then draws the marks for any stored answer. Each option tap plays its background animation and,
 * 500 ms later, redraws the marks and calls OnOptionClicked.saveUserAnswer. The holder reads
 * question.userAnswer in its guards but never sets it, and it reads showMarks from shared
 * preferences once, when the holder is created.
 */
package co.za.ixvadex.re5.adapters

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.databinding.QuestionBinding
import co.za.ixvadex.re5.models.Question

/**
 * The questions list is indexed directly by adapter position. One onOptionClicked instance is
 * handed to every holder on every bind, so all pages report through the same callback.
 */
class ViewPagerAdapter(private val questions:List<Question>, private val onOptionClicked: OnOptionClicked):
    RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

    /**
     * Every view the bind needs is looked up once, when the holder is built. Because RecyclerView
     * reuses holders, each bind must overwrite all of these views, or the previous question's text
     * and visibility would show through.
     */
    class ViewHolder(binding: QuestionBinding): RecyclerView.ViewHolder(binding.root){
        private val context = binding.root.context
        /**
         * The preference file name comes from a string resource, so any screen that writes
         * showMarks must use the same resource key for this holder to see the value.
         */
        private val sharedPref = context.getSharedPreferences(context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        /**
         * Runnables are posted to the main looper, so the delayed save and redraw run on the UI
         * thread, where touching views is allowed.
         */
        private val handler = Handler(Looper.getMainLooper())
        private val scrollView = binding.scrollView
        private val questionNumber = binding.questionNumber
        private val heading1 = binding.heading1
        private val heading2 = binding.heading2
        private val subOptionLayout1 = binding.subOptionLayout1
        private val subOptionLayout2 = binding.subOptionLayout2
        private val subOptionLayout3 = binding.subOptionLayout3
        private val subOptionLayout4 = binding.subOptionLayout4
        private val subOptionLayout5 = binding.subOptionLayout5
        private val subOptionLayout6 = binding.subOptionLayout6
        private val subOption1 = binding.subOption1
        private val subOption2 = binding.subOption2
        private val subOption3 = binding.subOption3
        private val subOption4 = binding.subOption4
        private val subOption5 = binding.subOption5
        private val subOption6 = binding.subOption6
        private val optionLayout1 = binding.optionLayout1
        private val optionLayout2 = binding.optionLayout2
        private val optionLayout3 = binding.optionLayout3
        private val optionLayout4 = binding.optionLayout4
        private val option1 = binding.option1
        private val option2 = binding.option2
        private val option3 = binding.option3
        private val option4 = binding.option4
        private val mark1 = binding.mark1
        private val mark2 = binding.mark2
        private val mark3 = binding.mark3
        private val mark4 = binding.mark4
        /**
         * When the key is missing, this defaults to true (marks shown). It is a val set when the
         * holder is constructed, so a later change to the preference only affects holders created
         * after that change.
         */
        private val showMarks = sharedPref.getBoolean("showMarks", true)

        /**
         * Called on every bind. Every branch below sets each view explicitly, and the click
         * listeners are replaced each time, so they capture the question currently being shown.
         */
        fun initialise(question: Question, action:OnOptionClicked){
            // The zero-based position is made one-based for display: position 0 shows "1",
            // position 9 shows "10".
            questionNumber.text = context.getString(R.string.question_number, (adapterPosition+1).toString())
            // headings must hold at least one entry; an empty list throws here.
            heading1.text = question.headings[0]
            // heading2 appears only when there are exactly two headings. With one heading, or with
            // three or more, it is hidden and any extra entries are not shown.
            if(question.headings.size == 2){
                heading2.text = question.headings[1]
                heading2.visibility = View.VISIBLE
            }else{
                heading2.visibility = View.GONE
            }

            // A null list and an empty list have the same effect: all six sub-option rows are
            // hidden. For sizes 1 to 6, the first n rows get text and are shown, and the rest are
            // hidden. For example, size 3 fills rows 1–3 and hides rows 4–6.
            question.suboptions?.let { suboptions ->
                when (suboptions.size) {
                    0 -> {
                        subOptionLayout1.visibility = View.GONE
                        subOptionLayout2.visibility = View.GONE
                        subOptionLayout3.visibility = View.GONE
                        subOptionLayout4.visibility = View.GONE
                        subOptionLayout5.visibility = View.GONE
                        subOptionLayout6.visibility = View.GONE
                    }
                    1 -> {
                        subOption1.setText(suboptions[0])
                        subOptionLayout1.visibility = View.VISIBLE
                        subOptionLayout2.visibility = View.GONE
                        subOptionLayout3.visibility = View.GONE
                        subOptionLayout4.visibility = View.GONE
                        subOptionLayout5.visibility = View.GONE
                        subOptionLayout6.visibility = View.GONE
                    }
                    2 -> {
                        subOption1.setText(suboptions[0])
                        subOption2.setText(suboptions[1])
                        subOptionLayout1.visibility = View.VISIBLE
                        subOptionLayout2.visibility = View.VISIBLE
                        subOptionLayout3.visibility = View.GONE
                        subOptionLayout4.visibility = View.GONE
                        subOptionLayout5.visibility = View.GONE
                        subOptionLayout6.visibility = View.GONE
                    }
                    3 -> {
                        subOption1.setText(suboptions[0])
                        subOption2.setText(suboptions[1])
                        subOption3.setText(suboptions[2])
                        subOptionLayout1.visibility = View.VISIBLE
                        subOptionLayout2.visibility = View.VISIBLE
                        subOptionLayout3.visibility = View.VISIBLE
                        subOptionLayout4.visibility = View.GONE
                        subOptionLayout5.visibility = View.GONE
                        subOptionLayout6.visibility = View.GONE
                    }
                    4 -> {
                        subOption1.setText(suboptions[0])
                        subOption2.setText(suboptions[1])
                        subOption3.setText(suboptions[2])
                        subOption4.setText(suboptions[3])
                        subOptionLayout1.visibility = View.VISIBLE
                        subOptionLayout2.visibility = View.VISIBLE
                        subOptionLayout3.visibility = View.VISIBLE
                        subOptionLayout4.visibility = View.VISIBLE
                        subOptionLayout5.visibility = View.GONE
                        subOptionLayout6.visibility = View.GONE
                    }
                    5 -> {
                        subOption1.setText(suboptions[0])
                        subOption2.setText(suboptions[1])
                        subOption3.setText(suboptions[2])
                        subOption4.setText(suboptions[3])
                        subOption5.setText(suboptions[4])
                        subOptionLayout1.visibility = View.VISIBLE
                        subOptionLayout2.visibility = View.VISIBLE
                        subOptionLayout3.visibility = View.VISIBLE
                        subOptionLayout4.visibility = View.VISIBLE
                        subOptionLayout5.visibility = View.VISIBLE
                        subOptionLayout6.visibility = View.GONE
                    }
                    6 -> {
                        subOption1.setText(suboptions[0])
                        subOption2.setText(suboptions[1])
                        subOption3.setText(suboptions[2])
                        subOption4.setText(suboptions[3])
                        subOption5.setText(suboptions[4])
                        subOption6.setText(suboptions[5])
                        subOptionLayout1.visibility = View.VISIBLE
                        subOptionLayout2.visibility = View.VISIBLE
                        subOptionLayout3.visibility = View.VISIBLE
                        subOptionLayout4.visibility = View.VISIBLE
                        subOptionLayout5.visibility = View.VISIBLE
                        subOptionLayout6.visibility = View.VISIBLE
                    }
                }
            } ?: run {
                subOptionLayout1.visibility = View.GONE
                subOptionLayout2.visibility = View.GONE
                subOptionLayout3.visibility = View.GONE
                subOptionLayout4.visibility = View.GONE
                subOptionLayout5.visibility = View.GONE
                subOptionLayout6.visibility = View.GONE
            }

            // options must have at least four entries, and only the first four are shown. Options
            // are numbered 1 to 4 from here on, matching the numbers passed to mark and
            // saveUserAnswer.
            option1.text = question.options[0]
            option2.text = question.options[1]
            option3.text = question.options[2]
            option4.text = question.options[3]

            // Redraws the marks from the stored answer. On a recycled holder, this also clears the
            // ticks and crosses left over from the previous question. A stored 0 leaves all four
            // marks blank.
            mark(question.userAnswer, question.correctAnswer)

            // The background must be an AnimationDrawable, or the cast throws on tap. Stopping
            // before starting makes a repeat tap replay the animation from its first frame instead
            // of being ignored while it is still running.
            optionLayout1.setOnClickListener {
                // The guard reads question.userAnswer at tap time and again when the delayed save
                // runs. With marks shown, a question that already has an answer ignores taps, and of
                // quick taps only the first is saved; with marks hidden, the choice can be changed
                // any number of times.
                if(question.userAnswer == 0 || !showMarks) {
                    val drawable = optionLayout1.background as AnimationDrawable
                    drawable.stop()
                    drawable.start()
                    // The 500 ms delay lets the tap animation play before the marks change and the
                    // answer is reported.
                    handler.postDelayed({
                        if(question.userAnswer != 0 && showMarks) return@postDelayed
                        mark(1, question.correctAnswer)
                        // The marks are redrawn locally before saving, so the result appears even
                        // though this holder does not set question.userAnswer itself. The callback
                        // receives the one-based option number.
                        action.saveUserAnswer(1)
                    }, 500)
                }
            }
            // Same flow as option 1, but it reports 2. The guard and the recheck inside the
            // runnable read the same userAnswer field.
            optionLayout2.setOnClickListener {
                if(question.userAnswer == 0 || !showMarks) {
                    val drawable = optionLayout2.background as AnimationDrawable
                    drawable.stop()
                    drawable.start()
                    handler.postDelayed({
                        if(question.userAnswer != 0 && showMarks) return@postDelayed
                        mark(2, question.correctAnswer)
                        action.saveUserAnswer(2)
                    }, 500)
                }
            }
            // Same flow as option 1, but it reports 3.
            optionLayout3.setOnClickListener {
                if(question.userAnswer == 0 || !showMarks) {
                    val drawable = optionLayout3.background as AnimationDrawable
                    drawable.stop()
                    drawable.start()
                    handler.postDelayed({
                        if(question.userAnswer != 0 && showMarks) return@postDelayed
                        mark(3, question.correctAnswer)
                        action.saveUserAnswer(3)
                    }, 500)
                }
            }
            // Same flow as option 1, but it reports 4.
            optionLayout4.setOnClickListener {
                if(question.userAnswer ==0 || !showMarks) {
                    val drawable = optionLayout4.background as AnimationDrawable
                    drawable.stop()
                    drawable.start()
                    handler.postDelayed({
                        if(question.userAnswer != 0 && showMarks) return@postDelayed
                        mark(4, question.correctAnswer)
                        action.saveUserAnswer(4)
                    }, 500)
                }
            }
            // Resets the scroll to the top, so a recycled holder does not open partway down the
            // previous question.
            scrollView.scrollTo(0,0)
        }

        // With marks shown, ticks the correct option and crosses a wrong choice;
        // otherwise only the chosen option is highlighted.
        private fun mark(userAnswer: Int, answer: Int){
            // In this branch, userAnswer picks the outer case and answer picks the inner one. For
            // every pair of values from 1 to 4, all four mark views are set.
            if(showMarks) {
                when (userAnswer) {
                    // An unanswered question (0) blanks all four marks, whatever the correct
                    // answer is.
                    0 -> {
                        mark1.setImageResource(R.drawable.ic_blank)
                        mark2.setImageResource(R.drawable.ic_blank)
                        mark3.setImageResource(R.drawable.ic_blank)
                        mark4.setImageResource(R.drawable.ic_blank)

                    }
                    // If the choice is correct, only that option gets a tick. If it is wrong, the
                    // chosen option gets a cross and the correct one gets a tick.
                    1 ->
                        when (answer) {
                            1 -> {
                                mark1.setImageResource(R.drawable.ic_tick)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            2 -> {
                                mark1.setImageResource(R.drawable.ic_cross)
                                mark2.setImageResource(R.drawable.ic_tick)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            3 -> {
                                mark1.setImageResource(R.drawable.ic_cross)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_tick)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            4 -> {
                                mark1.setImageResource(R.drawable.ic_cross)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_tick)
                            }
                        }


                    // Worked case: userAnswer 2 with answer 3 gives mark2 a cross, mark3 a tick,
                    // and blank for marks 1 and 4.
                    2 ->
                        when (answer) {
                            1 -> {
                                mark1.setImageResource(R.drawable.ic_tick)
                                mark2.setImageResource(R.drawable.ic_cross)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            2 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_tick)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            3 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_cross)
                                mark3.setImageResource(R.drawable.ic_tick)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            4 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_cross)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_tick)
                            }
                        }


                    // Choice 3: a tick on the correct option, plus a cross on option 3 unless
                    // option 3 is correct.
                    3 ->
                        when (answer) {
                            1 -> {
                                mark1.setImageResource(R.drawable.ic_tick)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_cross)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            2 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_tick)
                                mark3.setImageResource(R.drawable.ic_cross)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            3 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_tick)
                                mark4.setImageResource(R.drawable.ic_blank)
                            }
                            4 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_cross)
                                mark4.setImageResource(R.drawable.ic_tick)
                            }
                        }

                    // Choice 4: for example, answer 1 gives a tick on mark1 and a cross on mark4.
                    4 ->
                        when (answer) {
                            1 -> {
                                mark1.setImageResource(R.drawable.ic_tick)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_cross)
                            }
                            2 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_tick)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_cross)
                            }
                            3 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_tick)
                                mark4.setImageResource(R.drawable.ic_cross)
                            }
                            4 -> {
                                mark1.setImageResource(R.drawable.ic_blank)
                                mark2.setImageResource(R.drawable.ic_blank)
                                mark3.setImageResource(R.drawable.ic_blank)
                                mark4.setImageResource(R.drawable.ic_tick)
                            }
                        }
                }
            }else{
                // With marks hidden, the correct answer is ignored. All four marks are cleared
                // first, so a previous choice or a recycled holder leaves no trace. Then only the
                // chosen option gets the mild tick, and a choice of 0 leaves everything blank.
                mark1.setImageResource(R.drawable.ic_blank)
                mark2.setImageResource(R.drawable.ic_blank)
                mark3.setImageResource(R.drawable.ic_blank)
                mark4.setImageResource(R.drawable.ic_blank)

                when (userAnswer) {
                    1 -> {
                        mark1.setImageResource(R.drawable.ic_tick_mild)
                    }
                    2 -> {
                        mark2.setImageResource(R.drawable.ic_tick_mild)
                    }
                    3 -> {
                        mark3.setImageResource(R.drawable.ic_tick_mild)
                    }
                    4 -> {
                        mark4.setImageResource(R.drawable.ic_tick_mild)
                    }
                }
            }
        }
    }
    /**
     * Inflates with the parent so the root gets proper layout params, but attachToRoot is false
     * because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = QuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Delegates all binding to the holder, passing the question at this position and the shared
     * callback.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.initialise(questions[position], onOptionClicked)
    }

    /**
     * One item per question, so an empty list shows no pages.
     */
    override fun getItemCount(): Int {
        return questions.size
    }

    /**
     * The callback receives only the option number (1 to 4). No position or question is passed, so
     * the implementer must know which question is currently being answered.
     */
    interface OnOptionClicked{
        fun saveUserAnswer(userAnswer: Int)
    }
}
