/*
 * Same recipe confirmation dialog, tagged under its own class name.
 */
package app.dialogs

class ConfirmAllRecipesFragment : ConfirmRecipesFragment()
