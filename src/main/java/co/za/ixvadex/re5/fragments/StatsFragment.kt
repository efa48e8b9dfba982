/*
 * Works out the user's progress over the shared question list and shows percentage correct,
 * remaining, correct, wrong and skipped counts. The position comes from "currentQuestion" in
 * shared preferences and the answers from each question's userAnswer. The figures are computed
 * once when the view is created and are not refreshed afterwards.
 */
package co.za.ixvadex.re5.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import co.za.ixvadex.re5.R
import co.za.ixvadex.re5.databinding.FragmentStatsBinding
import co.za.ixvadex.re5.models.ViewModel

class StatsFragment: Fragment() {
    private lateinit var binding: FragmentStatsBinding
    private lateinit var sharedPref: SharedPreferences
    private lateinit var viewModel: ViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStatsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPref = requireActivity().getSharedPreferences(getString(R.string.shared_preference_key), Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(requireActivity()).get(ViewModel::class.java)

        binding.backButton.setOnClickListener {viewModel.onBackPressed.value = true }

        updateStats()
    }

    private fun updateStats() {
        val questions = viewModel.questions

        val currentQuestion = sharedPref.getInt("currentQuestion", 0)
        // The question at currentQuestion does not count as remaining: 40 questions at position 9
        // give 40 - 9 - 1 = 30.
        val remainingQuestions = (questions.size - currentQuestion - 1)

        var correctCount = 0
        var skippedCount = 0
        var wrongCount = 0

        for (i in questions.indices) {
            val givenAnswer = questions[i].userAnswer

            // A userAnswer of 0 or less means unanswered; any answered question counts as correct
            // or wrong wherever it lies in the list.
            if (givenAnswer > 0) {
                if (givenAnswer == questions[i].correctAnswer) {
                    correctCount++
                } else {
                    wrongCount++
                }
            } else {
                // Unanswered questions only count as skipped when they lie before the current
                // position; later ones have simply not been reached.
                if (i < currentQuestion) {
                    skippedCount++
                }
            }
        }

        // Integer division truncates, so 7 correct out of 40 gives 700 / 40 = 17.
        val percentage = correctCount * 100 / questions.size
        binding.percentage.text = percentage.toString()
        binding.remaining.text = remainingQuestions.toString()
        binding.correct.text = correctCount.toString()
        binding.wrong.text = wrongCount.toString()
        binding.skipped.text = skippedCount.toString()
    }
}
