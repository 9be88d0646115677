package ui

typealias BaseActivity = androidx.activity.ComponentActivity
