package ch.torrera.file;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import org.slf4j.LoggerFactory;

/**
 * Lecture d'un fichier texte (UTF-8) ligne par ligne ; un extracteur fait de chaque ligne
 * un objet, ou null pour une ligne qui n'en decrit pas.
 */
public class TextFileReader<T> {

	private final Function<String, T> extracter;

	public TextFileReader(Function<String, T> extracter) {
		this.extracter = extracter;
	}

	/**
	 * Lire et fermer le flux.
	 * @param is flux du fichier (null : rien a lire).
	 * @return les objets extraits des lignes, dans l'ordre du fichier.
	 */
	public Collection<T> read(InputStream is) {
		List<T> list = new ArrayList<>();
		if (is != null) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					T item = extracter.apply(line);
					if (item != null) {
						list.add(item);
					}
				}
			} catch (IOException e) {
				LoggerFactory.getLogger(getClass()).error("read: {}", e.toString());
			}
		}
		return list;
	}
}
