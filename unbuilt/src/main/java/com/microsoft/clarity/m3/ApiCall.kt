package com.microsoft.clarity.m3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Calls a UserApi method declared in Java with a trailing Continuation (a Retrofit suspend call)
 * from a coroutine: `apiCall { api.getLoad(params, it) }` suspends until the response arrives and
 * returns the body, or throws the HTTP or network error.
 */
suspend fun <T> apiCall(call: (Continuation<T>) -> Any?): T =
    suspendCoroutineUninterceptedOrReturn { continuation -> call(continuation) }
