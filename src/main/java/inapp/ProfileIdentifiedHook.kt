/*
 * Hook event carrying the identifier of an identified profile.
 */
package inapp

import hooks.Hook

class ProfileIdentifiedHook(val identifier: String) : Hook()
