/*
 * Pushes three strings into a queue, polls one and prints it with the remaining size. It then
 * wraps a five-element array in a view given 1 and 3 and prints its first and last elements, along
 * with the element having the most digits. Finally it appends the view's elements to a TextBuilder
 * with ':' as separator and prints the joined text.
 */
import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.collection.store.impl.XQueue;
import com.github.fenvoza.ignitium.collection.view.XArrayView;

/** Uses a queue, a view and a TextBuilder, and prints what they computed. */
public class Example {
  public static void main(String[] args) {
    XQueue<String> queue = new XQueue<>();
    queue.push("first");
    queue.push("second");
    queue.push("third");
    System.out.println("queue polls " + queue.poll() + ", then " + queue.size() + " left");

    XArrayView<Integer> view = new XArrayView<>(1, 3, new Integer[] {10, 20, 30, 40, 50});
    System.out.println("view of 3 from offset 1: first " + view.first() + ", last " + view.last()
        + ", longest number " + view.max(value -> String.valueOf(value).length()) + " digits");

    TextBuilder builder = new TextBuilder().setSeparator(':');
    for (Integer value : view) {
      builder.append(value);
    }
    System.out.println("joined: " + builder);
  }
}
