/*
 * Holds one intro slide's title, descriptor text and icon value.
 */
package id.norverio.android.feature.intro

data class IntroSlide(
    val title: String,
    val descriptor: String,
    val icon: Int
)
