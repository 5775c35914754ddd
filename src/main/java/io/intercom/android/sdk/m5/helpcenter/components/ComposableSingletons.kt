/*
 * Holds fixed sample renderings for help-center components. Each numbered singleton's invoke
 * either returns early through the composer guard or calls one component with hard-coded sample
 * data. Each holder object passes those singletons, with an integer key, to b_2 once when the
 * holder is first used, and stores the results in its lambda_N fields. The article samples all
 * build their modifier the same way, from l_2.a, a value read through k0_2.a and Q_2.a. The casts
 * to r_2 throw ClassCastException for a composer of any other type.
 */
package io.intercom.android.sdk.m5.helpcenter.components

import G0.b_2
import K0.l_2
import K0.o_2
import Q0.Q_2
import Uf.O_2
import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.d_2
import f0.v0_2
import io.intercom.android.sdk.R
import io.intercom.android.sdk.helpcenter.collections.ArticleSectionRow
import io.intercom.android.sdk.helpcenter.collections.CollectionViewState
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow
import kotlin.jvm.internal.Lambda
import n1.E_2
import q0.I3_2
import q0.J3_2
import q0.K3_2
import q0.i0_2
import q0.k0_2
import q0.w1_2
import y0.n_2
import y0.r1_2
import y0.r_2

internal object `ComposableSingletons$ArticleCountComponentKt$1` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  /**
   * Renders the count sample with 12. The guard applies only when the masked bits equal 2: changed
   * = 2 gives 2 and can return early when G() is true, while changed = 3 gives 3 and always
   * renders.
   */
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    // The value read through localColors must be an i0_2, or the cast throws. Its i() is combined
    // with modifier and Q_2.a in a_2.f to form the first argument.
    val modifier = l_2.a
    val localColors: r1_2 = k0_2.a
    ArticleCountComponent(
      a_2.f(modifier, ((composer as r_2).m(localColors) as i0_2).i(), Q_2.a),
      12,
      composer,
      48,
      0
    )
  }
}

/**
 * Matches the first count sample argument for argument, except that it passes 1 instead of 12, so
 * the two samples differ only in that number.
 */
internal object `ComposableSingletons$ArticleCountComponentKt$2` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    val modifier = l_2.a
    val localColors: r1_2 = k0_2.a
    ArticleCountComponent(
      a_2.f(modifier, ((composer as r_2).m(localColors) as i0_2).i(), Q_2.a),
      1,
      composer,
      48,
      0
    )
  }
}

/**
 * Both fields are set once, when this object is initialised, by passing a distinct integer key and
 * one singleton to b_2. They are var, so other code can replace them and later readers see the new
 * value.
 */
object `ComposableSingletons$ArticleCountComponentKt` {
  internal var lambda_1: Function2<n_2, Int, Unit> =
    b_2(1586561728, `ComposableSingletons$ArticleCountComponentKt$1`, false)

  internal var lambda_2: Function2<n_2, Int, Unit> =
    b_2(589770072, `ComposableSingletons$ArticleCountComponentKt$2`, false)
}

/**
 * Renders one search result whose two text fields wrap the same phrase in <highlight> tags. The
 * callback singleton $1$1 is passed as the second argument, after the row data.
 */
internal object `ComposableSingletons$ArticleResultRowComponentKt$1` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    val modifier = l_2.a
    val localColors: r1_2 = k0_2.a
    // Computed before the row call and passed third, after the row data and the callback. It is
    // built the same way as the modifiers of the count samples.
    val background: o_2 = a_2.f(modifier, ((composer as r_2).m(localColors) as i0_2).i(), Q_2.a)
    ArticleResultRowComponent(
      ArticleSearchResultRow.ArticleResultRow(
        "",
        "<highlight>Lorem Ipsum</highlight> is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s.",
        "There are many variations of passages of <highlight>Lorem Ipsum</highlight> available, but the majority have suffered alteration in some form, by injected humour, or randomised words which don't look even slightly believable.",
        0
      ),
      `ComposableSingletons$ArticleResultRowComponentKt$1$1`.INSTANCE,
      background,
      composer,
      48,
      0
    )
  }
}

/**
 * One key and one singleton, so this holder exposes a single field.
 */
object `ComposableSingletons$ArticleResultRowComponentKt` {
  internal var lambda_1: Function2<n_2, Int, Unit> =
    b_2(1179227715, `ComposableSingletons$ArticleResultRowComponentKt$1`, false)
}

/**
 * Short title sample. The third argument is null, and it passes 0 and 4 where the count samples
 * pass 48 and 0.
 */
internal object `ComposableSingletons$ArticleRowComponentKt$1` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    val modifier = l_2.a
    val localColors: r1_2 = k0_2.a
    ArticleRowComponent(
      a_2.f(modifier, ((composer as r_2).m(localColors) as i0_2).i(), Q_2.a),
      ArticleSectionRow.ArticleRow("", "Lorem Ipsum"),
      null,
      composer,
      0,
      4
    )
  }
}

/**
 * Repeats the phrase six times to give a long title. Otherwise it matches the first row sample
 * argument for argument.
 */
internal object `ComposableSingletons$ArticleRowComponentKt$2` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    val modifier = l_2.a
    val localColors: r1_2 = k0_2.a
    ArticleRowComponent(
      a_2.f(modifier, ((composer as r_2).m(localColors) as i0_2).i(), Q_2.a),
      ArticleSectionRow.ArticleRow(
        "",
        "Lorem Ipsum Lorem Ipsum Lorem Ipsum Lorem Ipsum Lorem Ipsum Lorem Ipsum"
      ),
      null,
      composer,
      0,
      4
    )
  }
}

/**
 * The two keys differ, so the two wrapped samples are kept apart even though they share the same
 * call shape.
 */
object `ComposableSingletons$ArticleRowComponentKt` {
  internal var lambda_1: Function2<n_2, Int, Unit> =
    b_2(191092000, `ComposableSingletons$ArticleRowComponentKt$1`, false)

  internal var lambda_2: Function2<n_2, Int, Unit> =
    b_2(-1583119287, `ComposableSingletons$ArticleRowComponentKt$2`, false)
}

/**
 * Takes a rowScope it never uses. The guard mask differs: (changed and 0x51) == 16 holds for
 * changed = 16, since 16 and 81 is 16, but not for 17, which gives 17. So only the former can
 * return early.
 */
internal object `ComposableSingletons$BrowseAllHelpTopicsComponentKt$1` : Lambda<Unit>(3), Function3<v0_2, n_2, Int, Unit> {
  override fun invoke(rowScope: v0_2, composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0x51) == 16) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    // Emits the icon first, then the spacing call with d_2.p(l_2.a, 6), then the text. The
    // drawable id goes through n8.a_2.r0 with the composer before reaching w1_2.a.
    w1_2.a(n8.a_2.r0(R.drawable.intercom_article_book_icon, composer), null, null, 0L, composer, 56, 12)
    androidx.compose.foundation.layout.a_2.d(d_2.p(l_2.a, 6), composer)
    val text = O_2.E(R.string.intercom_browse_all_help_topics, composer)
    val localTypography: r1_2 = K3_2.b
    val composerImpl = composer as r_2
    // Reads field h of the value under localTypography, which must be a J3_2. The E_2.a call below
    // merges it with d() of the value read via k0_2.a, and every other argument there is fixed.
    val textStyle: E_2 = (composerImpl.m(localTypography) as J3_2).h
    I3_2.b(
      text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
      E_2.a(0, 16777214, (composerImpl.m(k0_2.a) as i0_2).d(), 0L, 0L, 0L, null, textStyle, null, null, null, null),
      composer,
      0,
      0,
      65534
    )
  }
}

/**
 * Calls BrowseAllHelpTopicsComponent with null first. The next singleton is identical except that
 * it calls BrowseAllHelpTopicsAsItem.
 */
internal object `ComposableSingletons$BrowseAllHelpTopicsComponentKt$2` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    BrowseAllHelpTopicsComponent(null, composer, 0, 1)
  }
}

internal object `ComposableSingletons$BrowseAllHelpTopicsComponentKt$3` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    BrowseAllHelpTopicsAsItem(null, composer, 0, 1)
  }
}

/**
 * Unlike the other holders, lambda_1 here is typed Function3, matching the three-parameter
 * singleton it wraps.
 */
object `ComposableSingletons$BrowseAllHelpTopicsComponentKt` {
  internal var lambda_1: Function3<v0_2, n_2, Int, Unit> =
    b_2(572946643, `ComposableSingletons$BrowseAllHelpTopicsComponentKt$1`, false)

  internal var lambda_2: Function2<n_2, Int, Unit> =
    b_2(-2025102244, `ComposableSingletons$BrowseAllHelpTopicsComponentKt$2`, false)

  internal var lambda_3: Function2<n_2, Int, Unit> =
    b_2(-939272628, `ComposableSingletons$BrowseAllHelpTopicsComponentKt$3`, false)
}

/**
 * Sample collection row with a long repeated description and the numbers 0, 3 and 2. The callback
 * singleton $1$1 fills the second argument, and null the third.
 */
internal object `ComposableSingletons$CollectionRowComponentKt$1` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    CollectionRowComponent(
      CollectionViewState.CollectionRowData(
        "",
        "Lorem Ipsum Dolor Sit",
        0,
        "Lorem Ipsum Dolor Sit Lorem Ipsum Dolor Sit Lorem Ipsum Dolor Sit Lorem Ipsum Dolor Sit",
        3,
        2
      ),
      `ComposableSingletons$CollectionRowComponentKt$1$1`.INSTANCE,
      null,
      composer,
      48,
      4
    )
  }
}

/**
 * Reads lambda_1 of the CollectionRowComponentKt holder each time it runs and hands it to
 * o9.b_2.o, so reassigning that var changes what this sample passes.
 */
internal object `ComposableSingletons$CollectionRowComponentKt$2` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    o9.b_2.o(
      null, null, 0L, 0L, null, 0.0f,
      `ComposableSingletons$CollectionRowComponentKt`.lambda_1,
      composer,
      1572864,
      63
    )
  }
}

/**
 * Uses the same title and numbers as the first collection sample, but with an empty description
 * and its own callback singleton $3$1.
 */
internal object `ComposableSingletons$CollectionRowComponentKt$3` : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
  override fun invoke(composer: n_2, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as r_2
      if (composerImpl.G()) {
        composerImpl.U()
        return
      }
    }
    CollectionRowComponent(
      CollectionViewState.CollectionRowData("", "Lorem Ipsum Dolor Sit", 0, "", 3, 2),
      `ComposableSingletons$CollectionRowComponentKt$3$1`.INSTANCE,
      null,
      composer,
      48,
      4
    )
  }
}
