/*
 * Declares an empty class with no members or behavior.
 */
package co.caldefen.driver.fragment

class AskPermissionFragmentKt
