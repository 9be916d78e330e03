/*
 * Builds and queries a SQLite table of cities, each row holding a province, a unique city name and
 * a city code, filled once from the cities.txt asset when the database is first created. Row order
 * from the file is kept through rowid. getProvinceNames returns provinces in first-appearance
 * order, and getCityData takes that array back and returns parallel name and code tables in the
 * same order. getCityCode looks up one code by exact name. Each query opens the readable database
 * and closes it together with its cursor.
 */
package com.zf.weatherclock.weather.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据库：首次打开时从assets/cities.txt（每行“省份 城市 城市代码”）建表
 */
public final class WeatherDbHelper extends SQLiteOpenHelper {
	private final Context context;

	public WeatherDbHelper(Context context, String dbName) {
		super(context, dbName, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// UNIQUE on name makes a repeated city name in the file fail insertOrThrow, which throws
		// out of onCreate.
		db.execSQL("CREATE TABLE city (province TEXT NOT NULL, name TEXT NOT NULL UNIQUE, code TEXT NOT NULL)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("cities.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming and splitting on runs of whitespace lets columns be separated by spaces
				// or tabs; "广东 广州 101280101" gives three fields, while a blank line gives one
				// field and is skipped, as is any line with more or fewer than three.
				String[] fields = line.trim().split("\\s+");
				if (fields.length == 3) {
					ContentValues values = new ContentValues();
					values.put("province", fields[0]);
					values.put("name", fields[1]);
					values.put("code", fields[2]);
					db.insertOrThrow("city", null, values);
				}
			}
		} catch (IOException e) {
			// onCreate cannot throw IOException, so a missing or unreadable asset becomes an
			// unchecked exception.
			throw new IllegalStateException("cities.txt", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 省份名称，按数据文件中的顺序
	 */
	public String[] getProvinceNames() {
		List<String> names = new ArrayList<String>();
		try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery(
				"SELECT province FROM city GROUP BY province ORDER BY MIN(rowid)", null)) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		}
		return names.toArray(new String[0]);
	}

	/**
	 * Element 0 is the city name table and element 1 the code table, both indexed
	 * [province][city] in the order of the given provinces.
	 */
	public List<String[][]> getCityData(String[] provinces) {
		String[][] names = new String[provinces.length][];
		String[][] codes = new String[provinces.length][];
		try (SQLiteDatabase db = getReadableDatabase()) {
			for (int i = 0; i < provinces.length; i++) {
				try (Cursor cursor = db.rawQuery(
						"SELECT name, code FROM city WHERE province = ? ORDER BY rowid",
						new String[] { provinces[i] })) {
					// Arrays are sized from the row count, so a province name with no rows gets
					// empty arrays rather than null.
					names[i] = new String[cursor.getCount()];
					codes[i] = new String[cursor.getCount()];
					// j advances with the cursor, so names[i][j] and codes[i][j] always describe
					// the same row.
					for (int j = 0; cursor.moveToNext(); j++) {
						names[i][j] = cursor.getString(0);
						codes[i][j] = cursor.getString(1);
					}
				}
			}
		}
		List<String[][]> data = new ArrayList<String[][]>();
		data.add(names);
		data.add(codes);
		return data;
	}

	/**
	 * 城市代码；没有该城市时为null
	 */
	public String getCityCode(String cityName) {
		try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery(
				"SELECT code FROM city WHERE name = ?", new String[] { cityName })) {
			// Because name is UNIQUE, at most one row matches; when there is none, the result is
			// null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}
}
