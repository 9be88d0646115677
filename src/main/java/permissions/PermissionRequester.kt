package permissions

typealias PermissionRequester = androidx.core.app.ActivityCompat
