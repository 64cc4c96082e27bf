package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.user.User
import com.bravitra.model.quiz.Quiz
import com.bravitra.model.user.UpdateUserBody
import retrofit2.Response

suspend fun updateUserWithQuizId(quiz: Quiz): Response<User> {
    // Only coffeeQuizId is set; other body fields keep their defaults.
    return RestClient.userFunctionsApi.updateUser(UpdateUserBody(coffeeQuizId = quiz.id))
}
