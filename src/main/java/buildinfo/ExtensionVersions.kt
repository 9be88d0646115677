package buildinfo

typealias ExtensionVersions = android.os.ext.SdkExtensions
