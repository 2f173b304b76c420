/*
 * A width and height pair, built directly or from a string: "200x150" gives 200 by 150, and "64"
 * gives 64 by 64. A non-numeric part throws NumberFormatException, which ImageSizes relies on to
 * skip keys that are not sizes.
 */
package unnamed;

public final class ImageSize {

    public int width;
    public int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize(String size) {
        String[] chunks = size.split("x");
        if (chunks.length == 2) {
            width = Integer.parseInt(chunks[0]);
            height = Integer.parseInt(chunks[1]);
        } else {
            width = Integer.parseInt(chunks[0]);
            height = Integer.parseInt(chunks[0]);
        }
    }
}
