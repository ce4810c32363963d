package tags;

import formatter.DefaultLogFormatter;

/**
 * The formatter for HTML log output: with it, tags render as styled spans (see HtmlTag.render).
 */
public final class CategoryTag extends DefaultLogFormatter {
}
