package compat

typealias ContextHelper = androidx.core.content.ContextCompat
