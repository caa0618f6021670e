// Stand-in for the CDO client, which no registry serves: written from the plug-in's callers.
package org.eclipse.emf.cdo.common.id;

/**
 * The id of an object in a repository: two ids are equal when their values are.
 */
public record CDOID(String value) {
}
