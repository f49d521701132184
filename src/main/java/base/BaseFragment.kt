package base

/**
 * The base of the app's bottom-sheet fragments, under the name that its subclasses use. Subclasses
 * override handleArguments, initViews, initData and usesFullHeight.
 */
typealias BaseFragment = app.ui.BaseBottomSheetFragment
