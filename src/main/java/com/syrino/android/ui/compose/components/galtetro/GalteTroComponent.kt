/*
 * Builds horizontal and vertical lazy lists that load pages on demand from a GalteTroModel's
 * pageableModel. Both composables pass the same builder, pages, which emits loader items before
 * and after the caller's body. The loader items for each side appear only while hasPrevious or
 * hasNext is true. Each loader item receives a trigger that launches loadPrevious or loadNext on
 * the coroutine scope remembered by the composable. The default loader item calls that trigger
 * when it is composed and again after each successful load.
 */
package com.syrino.android.ui.compose.components.galtetro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.app.network.CommandError

import galtetro.DemoPageableModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Component that abstracts horizontal infinite loading of the content
 */
@Composable
fun <Key, Value : Any> HorizontalGalteTroComponent(
  model: GalteTroModel<Key, Value>,
  body: LazyListScope.() -> Unit,
  modifier: Modifier = Modifier,
  horizontalArrangement: Arrangement.Horizontal =
    if (model.reverseLayout) Arrangement.End else Arrangement.Start,
  contentPadding: PaddingValues = PaddingValues(0.dp),
  previousSpinner: (LazyListScope.() -> Unit)? = null,
  previousPageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)? =
    { trigger -> defaultSpinner(key = "previous_page_loader", pageLoaderTrigger = trigger) },
  nextPageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)? =
    { trigger -> defaultSpinner(key = "next_page_loader", pageLoaderTrigger = trigger) },
  nextSpinner: (LazyListScope.() -> Unit)? = null,
  state: LazyListState = rememberLazyListState()
) {
  // Loads launched by triggers run in this scope, so they are cancelled when the component leaves
  // the composition.
  val coroutineScope = rememberCoroutineScope()
  LazyRow(
    modifier = modifier,
    state = state,
    contentPadding = contentPadding,
    reverseLayout = model.reverseLayout,
    horizontalArrangement = horizontalArrangement,
    content = {
      pages(
        model,
        body,
        previousSpinner,
        previousPageTrigger,
        nextPageTrigger,
        nextSpinner,
        coroutineScope,
        model.reverseLayout
      )
    }
  )
}

/**
 * Component that abstracts vertical infinite loading of the content
 */
@Composable
fun <Key, Value : Any> VerticalGalteTroComponent(
  model: GalteTroModel<Key, Value>,
  body: LazyListScope.() -> Unit,
  modifier: Modifier = Modifier,
  verticalArrangement: Arrangement.Vertical =
    if (model.reverseLayout) Arrangement.Bottom else Arrangement.Top,
  contentPadding: PaddingValues = PaddingValues(0.dp),
  previousSpinner: (LazyListScope.() -> Unit)? = null,
  previousPageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)? =
    { trigger -> defaultSpinner(key = "previous_page_loader", pageLoaderTrigger = trigger) },
  nextPageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)? =
    { trigger -> defaultSpinner(key = "next_page_loader", pageLoaderTrigger = trigger) },
  nextSpinner: (LazyListScope.() -> Unit)? = null,
  state: LazyListState = rememberLazyListState()
) {
  val coroutineScope = rememberCoroutineScope()
  LazyColumn(
    modifier = modifier,
    state = state,
    contentPadding = contentPadding,
    reverseLayout = model.reverseLayout,
    verticalArrangement = verticalArrangement,
    content = {
      pages(
        model,
        body,
        previousSpinner,
        previousPageTrigger,
        nextPageTrigger,
        nextSpinner,
        coroutineScope,
        model.reverseLayout
      )
    }
  )
}

/**
 * Adds previous pages page-loading items. Note that previous means "previous from the top" i.e.
 * the items, following each other as they appear on the screen.
 */
fun <Key, Value : Any> LazyListScope.previousPages(
  model: GalteTroModel<Key, Value>,
  spinner: (LazyListScope.() -> Unit)?,
  coroutineScope: CoroutineScope,
  pageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)?
) {
  // The lambda adds the spinner to this LazyListScope only while a previous page exists; a null
  // spinner adds nothing.
  val handleSpinner = {
    if (model.pageableModel.hasPrevious) spinner?.invoke(this)
  }
  // In reverse layout the spinner is emitted after the trigger. Because the list flips its items,
  // the spinner stays above the trigger on screen in both layouts.
  if (!model.reverseLayout) {
    handleSpinner()
  }
  if (model.pageableModel.hasPrevious && pageTrigger != null) {
    // The trigger handed to the item only launches loadPrevious and does not wait for it. The item
    // decides when to call it and which onLoaded and onError callbacks to pass.
    pageTrigger { onLoaded, onError ->
      coroutineScope.launch { model.pageableModel.loadPrevious(onLoaded, onError) }
    }
  }
  if (model.reverseLayout) {
    handleSpinner()
  }
}

/**
 * Adds next pages page-loading items. Note that next means "next from the top" i.e.
 * the items, following each other as they appear on the screen.
 */
fun <Key, Value : Any> LazyListScope.nextPages(
  model: GalteTroModel<Key, Value>,
  spinner: (LazyListScope.() -> Unit)?,
  coroutineScope: CoroutineScope,
  pageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)?
) {
  val handleSpinner = {
    if (model.pageableModel.hasNext) spinner?.invoke(this)
  }
  // This mirrors previousPages, so the spinner stays below the next-page trigger on screen in both
  // layouts.
  if (model.reverseLayout) {
    handleSpinner()
  }
  if (model.pageableModel.hasNext && pageTrigger != null) {
    // Each call launches a separate loadNext, so an item that calls the trigger repeatedly starts
    // overlapping loads.
    pageTrigger { onLoaded, onError ->
      coroutineScope.launch { model.pageableModel.loadNext(onLoaded, onError) }
    }
  }
  if (!model.reverseLayout) {
    handleSpinner()
  }
}

/**
 * Adds pages in the [LazyListScope] logically following each other. To preserve order
 * in case of reverse layout [reverseLayout] is used. This is helpful to load "previous" items
 * at the end of the list for it in the end to be displayed first if scrolling is reverted
 */
fun <Key, Value : Any> LazyListScope.pages(
  model: GalteTroModel<Key, Value>,
  items: LazyListScope.() -> Unit,
  previousSpinner: (LazyListScope.() -> Unit)?,
  previousPageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)?,
  nextPageTrigger: (LazyListScope.(LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit) -> Unit)?,
  nextSpinner: (LazyListScope.() -> Unit)?,
  coroutineScope: CoroutineScope,
  reverseLayout: Boolean
) {
  // With reverseLayout false the emission order is previous loaders, body, next loaders. With true
  // it is next loaders, body, previous loaders, and the reversed list shows the previous loaders
  // at the top again.
  if (reverseLayout) {
    nextPages(model, nextSpinner, coroutineScope, nextPageTrigger)
  } else {
    previousPages(model, previousSpinner, coroutineScope, previousPageTrigger)
  }
  // The caller's items always sit between the two groups of loader items.
  items()
  if (reverseLayout) {
    previousPages(model, previousSpinner, coroutineScope, previousPageTrigger)
  } else {
    nextPages(model, nextSpinner, coroutineScope, nextPageTrigger)
  }
}

/**
 * Default page-loading item that is composed if the page trigger is not overridden
 */
fun LazyListScope.defaultSpinner(
  key: String,
  pageLoaderTrigger: LazyItemScope.(() -> Unit, ((CommandError) -> Unit)) -> Unit
) = item(key = key) {
  // The item scope is captured so the LaunchedEffect block, whose receiver is a CoroutineScope,
  // can still call the LazyItemScope trigger.
  val itemScope = this
  // Triggers loading again after each successfully loaded page while the item stays visible
  var loadedPages by remember { mutableStateOf(0) }
  // The effect is keyed on loadedPages, so it first runs with the value 0. Each onLoaded raises
  // the count, for example from 0 to 1, which restarts the effect and requests one more page. The
  // error handler is empty, so after a failure the count stays the same and nothing retries until
  // the item is composed anew with fresh state.
  LaunchedEffect(loadedPages) {
    itemScope.pageLoaderTrigger({ loadedPages++ }, {})
  }
  // The indicator is drawn for as long as this loader item stays in the list.
  CircularProgressIndicator()
}

@Preview
@Composable
fun VerticalInfinitePreviewWithButton() {
  // This preview replaces both triggers with buttons, so pages load only on click.
  val model = DemoPageableModel()
  VerticalGalteTroComponent(
    model = GalteTroModel(
      pageableModel = model,
      loadInitialPrev = true,
      loadInitialNext = true,
      reverseLayout = false
    ),
    body = {
      items(model.getItemsList()) { item -> Text(text = item.toString()) }
    },
    previousSpinner = {
      item { CircularProgressIndicator() }
    },
    previousPageTrigger = { trigger ->
      item {
        // Each click launches one loadPrevious with no-op callbacks, so nothing on screen reacts
        // to success or failure.
        Button(onClick = { trigger({}, {}) }) { Text(text = "Load previous") }
      }
    },
    nextPageTrigger = { trigger ->
      item {
        // Each click launches one loadNext in the same way.
        Button(onClick = { trigger({}, {}) }) { Text(text = "Load next") }
      }
    },
    nextSpinner = {
      item { CircularProgressIndicator() }
    }
  )
}

@Preview
@Composable
fun VerticalInfinitePreviewWithSpinner() {
  val model = DemoPageableModel()
  // This preview keeps the default triggers, so loading starts as soon as a loader item is
  // composed and continues after each successful page.
  VerticalGalteTroComponent(
    model = GalteTroModel(
      pageableModel = model,
      reverseLayout = false
    ),
    body = {
      items(model.getItemsList()) { item -> Text(text = item.toString()) }
    },
    nextSpinner = {
      item { CircularProgressIndicator() }
    },
    previousSpinner = {
      item { CircularProgressIndicator() }
    }
  )
}
