/*
 * Shows one news item from the view model's filtered news state, looking it up by the newsId it is
 * given. On first composition it logs a screen-view analytics event. It then listens to the top
 * bar's button flow so that the back button pops the navigation stack. The page is a single
 * scrolling column with the title and published time in a card, an optional image, the trimmed
 * HTML body, and a button that opens the item's link in the web view route.
 */
package com.landeto.execinsights.android.ui.screens

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.landeto.execinsights.android.ui.component.news.ReadMoreArticleCardContent
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.landeto.execinsights.android.R
import com.landeto.execinsights.android.theme.CustomColor
import com.landeto.execinsights.android.theme.dimen.AppDimens
import com.landeto.execinsights.android.ui.Constant
import com.landeto.execinsights.android.ui.component.common.HtmlContentView
import com.landeto.execinsights.android.ui.topbar.AppBarState
import com.landeto.execinsights.android.ui.topbar.ScreenAction
import com.landeto.execinsights.android.utils.addTestTag
import com.landeto.execinsights.android.utils.label
import com.landeto.execinsights.android.utils.textXXLargeBoldStyle
import com.landeto.execinsights.viewmodel.NewsViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@Composable
@Suppress("LongMethod")
internal fun NewsDetailScreen(navController: NavController, actionBarState: AppBarState, newsId: Int) {
    // koinViewModel resolves the view model through Koin for the current ViewModelStoreOwner, so
    // recompositions of this screen reuse the same instance and its state.
    val viewModel: NewsViewModel = koinViewModel()
    val context = LocalContext.current
    // Keyed on Unit, this effect runs once when the screen enters composition. Later
    // recompositions caused by newsList updates do not log the analytics event again.
    LaunchedEffect(Unit) {
        viewModel.collectAnalyticsForScreenView("News Detail Screen")
    }
    // collectAsState turns the filtered news flow into Compose state. Each new emission recomposes
    // the screen and reads the item again.
    val newsList by viewModel.filterNewsState.collectAsState()

    // newsId goes straight into the index operator of the collected state. It must refer to an
    // entry that exists in the current filtered result every time this recomposes.
    val newsItem = newsList[newsId]

    // The safe cast gives null when the top bar is in any other state. The effect below then
    // collects nothing.
    val screenAction = actionBarState.currentScreen as? ScreenAction.AppBarWithNavButton
    // React to taps on the top bar buttons while this screen is shown
    LaunchedEffect(screenAction) {
        // launchIn(this) collects the button flow in the effect's coroutine. Because the effect is
        // keyed on screenAction, a new top bar state cancels this collection and starts a fresh
        // one, so buttons from the old state stop triggering navigation.
        screenAction?.buttons?.onEach {
            when (it) {
                Constant.AppBarIcons.NavigateBack -> {
                    // A NavHostController is popped through NavigationController from the imported
                    // agent library, which lets that library handle the call. Any other
                    // NavController pops itself directly.
                    if (navController is NavHostController) {
                        NavigationController.popBackStack(navController)
                    } else {
                        navController.popBackStack()
                    }
                }

                else -> Unit
            }
        }?.launchIn(this)
    }

    // verticalScroll makes the title, image, body and button scroll together when they are taller
    // than the screen.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(CustomColor.white)
        .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Card(
            modifier = Modifier
                .padding(AppDimens.defaultDimens.extraLarge)
                .fillMaxWidth(),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = CustomColor.white)
        ) {
            Text(
                text = newsItem.title,
                modifier = Modifier.addTestTag(tag = stringResource(R.string.tag_news_article_title)),
                color = CustomColor.contrastTextColor,
                style = textXXLargeBoldStyle
            )

            Spacer(
                modifier = Modifier
                    .height(AppDimens.defaultDimens.normal)
                    .fillMaxWidth()
            )

            Text(
                text = context.getString(R.string.news_published, newsItem.publishedTime),
                modifier = Modifier.addTestTag(tag = stringResource(R.string.tag_news_article_published_text)),
                color = CustomColor.lightContrastTextColor,
                style = label
            )
        }
        // With an empty image string the whole image block is left out. Otherwise the no_image
        // drawable shows while the image loads and if loading fails. FillBounds stretches the
        // image to the full width and the fixed height.
        if (newsItem.image.isNotEmpty()) {
            Box(
                modifier = Modifier.padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    end = AppDimens.defaultDimens.extraLarge
                ),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = newsItem.image,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.defaultDimens.newsDetailsImageHeight)
                        .addTestTag(tag = stringResource(R.string.tag_news_article_image)),
                    placeholder = painterResource(R.drawable.no_image),
                    error = painterResource(R.drawable.no_image),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        // trim drops leading and trailing whitespace from the body before it reaches
        // HtmlContentView.
        val content = newsItem.body.trim()

        HtmlContentView(
            htmlContent = content,
            modifier = Modifier
                .padding(
                    start = AppDimens.defaultDimens.extraLarge,
                    top = AppDimens.defaultDimens.extraLarge,
                    end = AppDimens.defaultDimens.extraLarge
                )
                .addTestTag(tag = stringResource(R.string.tag_news_article_text))
        )

        Button(
            onClick = {
                val encodedUrl = Uri.encode(newsItem.link)
                navController.navigate("WEB_VIEW_SCREEN/$encodedUrl")
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.defaultDimens.extraLarge)
                .addTestTag(tag = stringResource(R.string.tag_news_read_full_article_button)),
            shape = RoundedCornerShape(AppDimens.defaultDimens.extraSmall),
            colors = ButtonColors(
                containerColor = CustomColor.white,
                contentColor = CustomColor.blue,
                disabledContainerColor = CustomColor.white,
                disabledContentColor = CustomColor.blue,
            ),
            border = BorderStroke(AppDimens.defaultDimens.mini, color = CustomColor.blue),
        ) {
            ReadMoreArticleCardContent()
        }
    }
}
