/*
 * Renders the bottom bar of a file preview screen: a half-transparent black strip holding a row of
 * file thumbnails and an optional confirmation button. PreviewBottomBar holds no state of its own.
 * It reads files, currentPage and confirmationText from PreviewUiState and passes thumbnail and
 * button clicks up through its callbacks. ThumbnailList keeps the lazy list's scroll state and the
 * indices of the thumbnails now on screen, and scrolls the selected thumbnail into view when it is
 * off screen.
 */
package io.intercom.android.sdk.ui.preview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile
import io.intercom.android.sdk.ui.preview.model.PreviewUiState
import kotlinx.coroutines.launch

@Composable
fun PreviewBottomBar(
    modifier: Modifier = Modifier,
    uiState: PreviewUiState,
    onThumbnailClick: (index: Int) -> Unit,
    onCtaClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The weighted Box takes all width the button leaves over, so the button stays at the
        // right edge even when no thumbnails are drawn.
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // With zero or one file the box stays empty, since there is nothing to switch between.
            if (uiState.files.size > 1) {
                ThumbnailList(uiState.files, uiState.currentPage, onThumbnailClick)
            }
        }

        // Null, empty or whitespace-only text hides the button; the check also smart-casts
        // confirmationText to non-null for Text.
        if (!uiState.confirmationText.isNullOrBlank()) {
            Button(
                onClick = onCtaClick,
                modifier = Modifier.padding(end = 16.dp)
            ) {
                Text(text = uiState.confirmationText)
            }
        }
    }
}

@Composable
private fun ThumbnailList(
    files: List<IntercomPreviewFile>,
    currentPage: Int,
    onThumbnailClick: (index: Int) -> Unit
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Indices of the thumbnails currently laid out on screen; it is empty until the first layout
    // is reported.
    var visibleItems by remember { mutableStateOf(listOf<Int>()) }

    // Track which thumbnails are currently on screen
    LaunchedEffect("") {
        // The effect's key is constant, so the collector starts once and runs while ThumbnailList
        // stays in composition; snapshotFlow emits again whenever the visible index list changes.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.index } }
            .collect { visibleItems = it }
    }

    LazyRow(
        modifier = Modifier,
        state = listState,
        contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        itemsIndexed(files) { index, file ->
            val isSelected = currentPage == index
            Box(
                modifier = Modifier
                    .border(2.dp, if (isSelected) Color.White else Color.Transparent, RoundedCornerShape(10.dp))
                    .padding(4.dp)
                    .clickable {
                        onThumbnailClick(index)
                    }
            ) {
                Thumbnail(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop,
                    file = file
                )
            }
        }

        // Bring the current page's thumbnail into view when it is off screen
        if (visibleItems.contains(currentPage).not()) {
            // This check runs again whenever currentPage or visibleItems change. For example, with
            // items 0 to 4 visible and currentPage 7, it animates to item 7; once visibleItems
            // includes 7, no further scroll is launched.
            coroutineScope.launch {
                listState.animateScrollToItem(currentPage)
            }
        }
    }
}
