/*
 * Room data-access interface for recipe_release rows keyed by slug; getAllNew reads rows whose
 * pop-up is unshown, and the two update queries set popUpShown to 1 for one slug or for every row.
 */
package com.bravitra.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.bravitra.database.entities.RecipeRelease

@Dao
interface RecipeReleaseDao {

    @Query("select * from recipe_release where slug = :slug")
    suspend fun findBySlug(slug: String): RecipeRelease

    /**
     * Room stores the Boolean popUpShown as an integer, so 0 here means false.
     */
    @Query("select * from recipe_release where popUpShown = 0")
    suspend fun getAllNew(): List<RecipeRelease>

    @Insert
    suspend fun insert(recipeRelease: RecipeRelease)

    @Update
    suspend fun update(recipeRelease: RecipeRelease)

    @Query("update recipe_release set popUpShown = 1 where slug = :slug")
    suspend fun updateWithShown(slug: String)

    @Query("update recipe_release set popUpShown = 1")
    suspend fun updateAllWithShown()

    @Delete
    suspend fun delete(recipeRelease: RecipeRelease)

}
