/*
 * AlertDialogFragment with no additions; every behavior comes from the base class.
 */
package app.dialog2;

public final class SimpleAlertDialogFragment extends AlertDialogFragment {
}
