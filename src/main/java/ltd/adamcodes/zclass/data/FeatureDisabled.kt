/*
 * FeatureError variant holding the feature's name, which may be null.
 */
package ltd.adamcodes.zclass.data

data class FeatureDisabled(val feature: String?) : FeatureError
