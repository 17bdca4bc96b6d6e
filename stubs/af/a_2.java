// Stand-in for a type of the PDF viewer library (obfuscated name as the app calls it); the app
// only passes null of it.
package af;

public interface a_2 {
}
