package app.io

// okio's types under the names ExhaustingSource uses; its copy target is a sink, named BufferedSource.
typealias Buffer = okio.Buffer
typealias BufferedSource = okio.BufferedSink
typealias Source = okio.Source
typealias Timeout = okio.Timeout
typealias UpstreamSource = okio.Source
