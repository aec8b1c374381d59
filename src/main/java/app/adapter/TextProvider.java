/*
 * Supplies the text for the item at a given position.
 */
package app.adapter;

public interface TextProvider {

    String getText(int position);
}
