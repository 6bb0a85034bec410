package ch.torrera.file;

import ch.torrera.models.ClassInfo;

import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Extracteur d'une ligne de liste de classes, de la forme
 * "ch.torrera.swing JView" (paquetage, separateur, nom de la classe).
 */
public class ClassInfoExtracter implements Function<String, ClassInfo> {

	private final String delimiter;

	public ClassInfoExtracter(String delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * @return la classe decrite par la ligne, ou null si la ligne n'en decrit pas.
	 */
	@Override
	public ClassInfo apply(String line) {
		String[] fields = line.trim().split(Pattern.quote(delimiter));
		if (fields.length < 2 || fields[0].isEmpty()) {
			return null;
		}
		return new ClassInfo(fields[0].trim(), fields[1].trim());
	}
}
