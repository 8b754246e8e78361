package fr.synonia.nrj.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fr.synonia.nrj.db.DataRepositories;

import java.sql.SQLException;

/**
 * A song the user liked (like true) or disliked, by its song id.
 */
@DatabaseTable(tableName = "Song")
public class Song {

    @DatabaseField(id = true, columnName = "id")
    private String sg;
    @DatabaseField(columnName = "like")
    private boolean like;

    Song() {
    }

    public Song(String sg, boolean like) {
        this.sg = sg;
        this.like = like;
    }

    /**
     * Stores the song, replacing an earlier like or dislike of it.
     */
    public void save(DataRepositories repositories) throws SQLException {
        if (repositories.songRepository.update(this) == 0 && repositories.songRepository.create(this) == 0) {
            throw new SQLException("Song " + sg + " not stored");
        }
    }
}
