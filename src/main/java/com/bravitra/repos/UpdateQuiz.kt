/*
 * Sends the given Quiz as an update for quizId, returning the Retrofit Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.quiz.Quiz
import retrofit2.Response

suspend fun updateQuiz(quizId: String, quiz: Quiz): Response<Quiz> {
    return RestClient.userFunctionsApi.updateQuiz(quizId, quiz)
}
