/*
 * Submits a Quiz through RestClient's user API and returns its Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.quiz.Quiz
import retrofit2.Response

suspend fun addQuiz(quiz: Quiz): Response<Quiz> {
    return RestClient.userFunctionsApi.addQuiz(quiz)
}
