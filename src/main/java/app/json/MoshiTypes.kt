package app.json

typealias JsonWriter = com.squareup.moshi.JsonWriter
typealias Moshi = com.squareup.moshi.Moshi
typealias JsonReadFailure = com.squareup.moshi.JsonDataException
