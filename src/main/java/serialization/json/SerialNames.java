/*
 * Holds an array of names for a Kotlin property and is kept at runtime. Its empty Java Target
 * allows no Java declaration site.
 */
package serialization.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Target({})
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerialNames {
    String[] names();
}
