package deeplink

import java.util.regex.Pattern

/** Links of the marketing e-mails (Iterable's tracked links): a path like /a/Xy12 that redirects to the real link. */
object DeepLinkPatterns {
    @JvmField
    val linkPattern: Pattern = Pattern.compile("/a/[a-zA-Z0-9]+")
}
