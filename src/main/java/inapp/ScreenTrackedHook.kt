/*
 * Hook event carrying the name of a tracked screen.
 */
package inapp

import hooks.Hook

class ScreenTrackedHook(val screen: String) : Hook()
